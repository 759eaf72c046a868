package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * Service message body: a list of articles, built from the message body JSON by
 * ChatMsgBody.getServiceModel.
 */
public class ServiceModel implements KeepAttr {

    private List<ServiceItemModel> list;

    public List<ServiceItemModel> getList() {
        return list;
    }

    public static class ServiceItemModel implements KeepAttr {

        private String articleId;

        /**
         * 1 means a video article.
         */
        private int articleType;

        private String title;

        private String content;

        private String pic;

        /**
         * Where a click on the article leads.
         */
        private OpenPathModel openModel;

        /**
         * Id of the message carrying this article, set when it is shown.
         */
        private String msgId;

        public String getArticleId() {
            return articleId;
        }

        public int getArticleType() {
            return articleType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPic() {
            return pic;
        }

        public OpenPathModel getOpenModel() {
            return openModel;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }
    }
}
