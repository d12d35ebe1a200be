package kdm.app.world.callvoicechanger.a_splash.ads;

/**
 * One ad entry, filled in through its setters. AdLoader reads the image URL to fetch the picture
 * and the link to use as the click target.
 */
public class AdData {

    private String imageUrl;
    private String link;
    private String category;
    private String rating;
    private String appId;
    private String packageName;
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

    public void setCategory(String category) {
        this.category = category;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
