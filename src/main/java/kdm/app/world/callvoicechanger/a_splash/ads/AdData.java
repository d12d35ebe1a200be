/*
 * Plain holder for one promotional ad's text, image and link values, filled through setters.
 * AdLoader reads only two of them: the image URL, which it loads as the ad picture, and the link,
 * which becomes the click target.
 */
package kdm.app.world.callvoicechanger.a_splash.ads;

public class AdData {

    /**
     * Passed to Glide as the bitmap source when this ad is the one picked.
     */
    private String imageUrl;
    private String link;
    private String iconLink;
    private String bannerUrl;
    private String interstitialUrl;
    private String description;
    private String title;

    public String getLink() {
        return link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInterstitialUrl(String interstitialUrl) {
        this.interstitialUrl = interstitialUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
