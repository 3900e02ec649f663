/*
 * Maps a group detail response: a timestamp and a DataBean with the group image, creation time,
 * description, owner, grolocatLa and grolocatLo, and an affiliations list. Each AffiliationsBean
 * names either an owner or a member together with that person's img, and it is the only
 * Serializable part of the tree.
 */
package com.hyphenate.easeui.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群详情：affiliations 每项为 {owner} 或 {member}，另带头像 img
 */
public class MenbersBean extends BaseBean {
    /**
     * A long read as-is; no unit conversion happens here.
     */
    private long timestamp;
    private DataBean data;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String groupimg;
        private long created;
        private String description;
        private String owner;
        /**
         * Primitive doubles: 0.0 when missing, so a group without a location reads as coordinate
         * 0,0.
         */
        private double grolocatLa;
        private double grolocatLo;
        private List<AffiliationsBean> affiliations;

        public String getGroupimg() {
            return groupimg;
        }

        public void setGroupimg(String groupimg) {
            this.groupimg = groupimg;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public double getGrolocatLa() {
            return grolocatLa;
        }

        public void setGrolocatLa(double grolocatLa) {
            this.grolocatLa = grolocatLa;
        }

        public double getGrolocatLo() {
            return grolocatLo;
        }

        public void setGrolocatLo(double grolocatLo) {
            this.grolocatLo = grolocatLo;
        }

        public List<AffiliationsBean> getAffiliations() {
            return affiliations;
        }

        public void setAffiliations(List<AffiliationsBean> affiliations) {
            this.affiliations = affiliations;
        }

        /**
         * Only this nested type implements Serializable; DataBean and MenbersBean do not, so
         * single entries can be put in a Bundle or Intent as Serializable, but the whole response
         * cannot.
         */
        public static class AffiliationsBean implements Serializable {
            /**
             * Fixed at 1 so serialized entries stay readable after compatible edits; changing it
             * makes earlier serialized data fail to deserialize.
             */
            private static final long serialVersionUID = 1L;
            /**
             * After Gson parsing, an entry built from {owner} has member null and one built from
             * {member} has owner null, so a reader must check both.
             */
            private String owner;
            private String member;
            private String img;

            public String getOwner() {
                return owner;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public String getMember() {
                return member;
            }

            public void setMember(String member) {
                this.member = member;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
