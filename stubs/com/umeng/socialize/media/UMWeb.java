// Stand-in for Umeng share's UMWeb (com.umeng.socialize, not served): a web link to share; with no
// share app to show it, title, description and thumb are taken and dropped.
package com.umeng.socialize.media;

public class UMWeb {
    final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
