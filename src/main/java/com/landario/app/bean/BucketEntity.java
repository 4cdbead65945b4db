/*
 * Holds a bucket's id, name and preview path as a mutable, serializable value object. Two
 * instances are equal when all three strings match, with null matching only null, and hashCode
 * mixes the same three fields so it agrees with equals.
 */
package com.landario.app.bean;

import java.io.Serializable;

public class BucketEntity implements Serializable {
    /**
     * Fixed id for Java serialization; a stream is rejected on read only if this id differs from
     * the reading class.
     */
    private static final long serialVersionUID = 1L;

    private String bucketId;
    private String bucketName;
    private String previewPath;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes rather than using instanceof means a subclass instance never
        // equals a plain BucketEntity, which keeps equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        BucketEntity other = (BucketEntity) obj;
        // A null field equals only a null field; otherwise String.equals compares contents.
        if (bucketId == null) {
            if (other.bucketId != null) {
                return false;
            }
        } else if (!bucketId.equals(other.bucketId)) {
            return false;
        }
        if (bucketName == null) {
            if (other.bucketName != null) {
                return false;
            }
        } else if (!bucketName.equals(other.bucketName)) {
            return false;
        }
        if (previewPath == null) {
            if (other.previewPath != null) {
                return false;
            }
        } else if (!previewPath.equals(other.previewPath)) {
            return false;
        }
        return true;
    }

    public String getBucketId() {
        return this.bucketId;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public String getPreviewPath() {
        return this.previewPath;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With all three fields null the result is 31*(31*(31*1+0)+0)+0 = 29791.
        result = prime * result + (bucketId == null ? 0 : bucketId.hashCode());
        result = prime * result + (bucketName == null ? 0 : bucketName.hashCode());
        result = prime * result + (previewPath == null ? 0 : previewPath.hashCode());
        return result;
    }

    /**
     * Setters change fields used by hashCode, so an entity mutated while held in a HashSet or as a
     * HashMap key can no longer be found there.
     */
    public void setBucketId(final String bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(final String bucketName) {
        this.bucketName = bucketName;
    }

    public void setPreviewPath(final String previewPath) {
        this.previewPath = previewPath;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Null fields appear as the text "null" through string concatenation.
        return "BucketEntity [bucketId=" + bucketId + ", bucketName=" + bucketName + ", previewPath="
                + previewPath + "]";
    }

}
