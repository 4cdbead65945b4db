/*
 * Serializable holder of saved TopicPublishEntity drafts, plus a flag for whether a new draft
 * exists.
 */
package com.landario.app.topic.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicDraftEntity implements Serializable
{
    /**
     * A fixed serialVersionUID keeps earlier serialized drafts readable as long as the class stays
     * compatible.
     */
    private static final long serialVersionUID = 201411261L;

    public boolean hasNewDraft;
    public ArrayList<TopicPublishEntity> drafts;
}
