package com.landario.app.topic.modle;

import com.landario.app.bean.InviteUsrBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.VideoBean;
import com.landario.app.bean.VoteBean;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.modle.SubjectEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A post being written: what the publish screen edits, what the publish task sends, and what is
 * kept as a local draft (Java-serialized with TopicDraftEntity, so all it holds is Serializable).
 */
public class TopicPublishEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Set when the post was saved as a draft; empty for a new post. */
    public String draftId;
    public long saveTime;

    public String tid;
    public String title;
    public String content;
    /** Kind of the post: the publish screen's "topic_type" (2 an item record), 3 once it holds a vote. */
    public int type;
    public String from;
    /** The order a post about a purchase belongs to. */
    public String orderId;

    /** The collection or the subject the post goes to. */
    public MidierProfile midier;
    public SubjectEntity subject;
    public String lastMidierId;
    public String lastSubjectId;

    public ArrayList<PictureEntity> pictures;
    /** The local image path, matched when an edited picture replaces a draft. */
    public String picPath;
    public VideoBean video;
    public ArrayList<VoteBean> voteList;
    public ArrayList<InviteUsrBean> inviteUsers;

    /** JSON arrays built from the lists above when the post is sent: media, vote options, mentions. */
    public String pics;
    public String options;
    public String mention;
    public boolean shareWeibo;

    public String location;
    public String coordinate;
}
