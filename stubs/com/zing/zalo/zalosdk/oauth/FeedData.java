// Stand-in for the Zalo SDK (com.zing.zalo.zalosdk.oauth.FeedData): the content of a shared feed.
package com.zing.zalo.zalosdk.oauth;

public class FeedData {
    private String msg;
    private String link;
    private String linkTitle;
    private String[] linkThumb;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public void setLinkThumb(String[] linkThumb) {
        this.linkThumb = linkThumb;
    }
}
