/*
 * Holds a page of information items, shared by the browse call and the search call, as a success
 * flag, a msg text and rows. Each row implements News, so code that reads pictures through getPic
 * can take these rows like any other News. getPic returns the title_pic field unchanged.
 */
package com.seldalia.entities;

import java.util.List;

/**
 * A page of information items (phInformation/getInformation.action and searchInformation.action).
 */
public class NewsType {

    private String msg;
    private boolean success;
    /**
     * Null until setRows is called.
     */
    private List<RowsBean> rows;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One information item, shown through News: getPic forwards to title_pic, as TravelEntity.RowsBean
     * forwards to its own picture field.
     */
    public static class RowsBean implements News {

        private int id;
        private String title;
        private String title_pic;
        /**
         * Defaults to 0 when never set, which reads the same as an item with no comments.
         */
        private int commentsCount;
        private String source;
        /**
         * Kept as the text received, not parsed into a date.
         */
        private String publish_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle_pic() {
            return title_pic;
        }

        public void setTitle_pic(String title_pic) {
            this.title_pic = title_pic;
        }

        public int getCommentsCount() {
            return commentsCount;
        }

        public void setCommentsCount(int commentsCount) {
            this.commentsCount = commentsCount;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        /**
         * Implements News.getPic; a null title_pic passes through as null.
         */
        @Override
        public String getPic() {
            return getTitle_pic();
        }
    }
}
