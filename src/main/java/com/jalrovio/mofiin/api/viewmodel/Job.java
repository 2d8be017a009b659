/*
 * Holds one content item (article, video, photo set or task), filled by Gson from the JSON fields
 * and read by UI code through getters. Besides plain accessors, it turns the string label list
 * into boolean checks against JobLabel names. It picks a banner from the first photo and joins
 * hashtags into display text. It also assigns a random layout type once per instance and caches
 * it, so repeated reads agree. Related items are nested Job lists, so one response can carry a
 * small tree of jobs.
 */
package com.jalrovio.mofiin.api.viewmodel;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.api.viewmodel.defination.JobLabel;
import com.jalrovio.mofiin.api.viewmodel.defination.JobType;
import com.jalrovio.mofiin.api.viewmodel.defination.ResultType;
import com.jalrovio.mofiin.api.viewmodel.defination.VideoSource;

import java.util.Date;
import java.util.List;
import java.util.Random;

public class Job extends BaseModel {
    private int id;
    private int points;
    private float coins;
    private JobType type;
    private String title;
    private String slug;
    private String description;
    private String url;
    /**
     * JSON key shareable_url maps to shareLink; only the annotation string has to match the
     * payload.
     */
    @SerializedName("shareable_url")
    private String shareLink;
    private @SerializedName("is_external")
    boolean externalLink;
    private @SerializedName("view_count")
    int viewCount;
    private @SerializedName("view_exp")
    float viewExp;
    /**
     * Views, shares and comments each come as a count, an exp reward and a coin reward; the
     * triples are independent server values and nothing here derives one from another.
     */
    private @SerializedName("view_coin")
    float viewCoin;
    private @SerializedName("share_count")
    int shareCount;
    private @SerializedName("share_exp")
    float shareExp;
    private @SerializedName("share_coin")
    float shareCoin;

    @SerializedName("share_point")
    private int sharePoint;

    private @SerializedName("comment_count")
    int commentCount;
    private @SerializedName("comment_exp")
    float commentExp;
    private @SerializedName("comment_coin")
    float commentCoin;
    private @SerializedName("result_type")
    ResultType resultType;

    private @SerializedName("click_count")
    int clickCount;
    private @SerializedName("complete_count")
    int completeCount;
    private @SerializedName("session_time")
    int sessionTime;
    @SerializedName("post_elements")
    private List<HtmlElement> contentElements;
    private List<String> photos;
    /**
     * Starts as a fresh Category, so when Gson builds the object through the no-argument
     * constructor and the JSON omits the key, getCategory returns an empty Category rather than
     * null.
     */
    @SerializedName("category")
    private Category category = new Category();
    @SerializedName("published_at")
    private Date publishedAt;
    @SerializedName("end_date")
    private Date endDate;
    private List<String> hashtags;
    private List<String> labels;
    @SerializedName("reaction_statistics")
    private Statistics statistics;
    private Publisher publisher;
    private User user;
    private List<Object> tags;
    private List<Topic> topics;
    private boolean completed;
    private boolean bookmarked;
    private boolean shared;
    private boolean liked;
    /**
     * Both related lists hold full Job objects, so each entry can carry its own related lists in
     * turn.
     */
    @SerializedName("related_articles")
    private List<Job> nextArticle;
    @SerializedName("related_items")
    private List<Job> nextPhoto;
    private boolean isFav;
    private boolean hotNew;
    // -1 means no layout type has been picked yet
    private int newType = -1;
    @SerializedName("source")
    private VideoSource source;
    /**
     * Not annotated and starting at 0, this value is normally changed only through
     * setStartIndexComment.
     */
    private int startIndexComment = 0;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public JobType getType() {
        return type;
    }

    public void setType(JobType type) {
        this.type = type;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public float getCoins() {
        return coins;
    }

    public void setCoins(float coins) {
        this.coins = coins;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Replaces a null description with an empty string and stores it, so this and every later read
     * of the field return non-null text.
     */
    public String getDescription() {
        if (description == null)
            description = "";
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isExternalLink() {
        return externalLink;
    }

    public void setExternalLink(boolean externalLink) {
        this.externalLink = externalLink;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public float getViewExp() {
        return viewExp;
    }

    public void setViewExp(float viewExp) {
        this.viewExp = viewExp;
    }

    public float getViewCoin() {
        return viewCoin;
    }

    public void setViewCoin(float viewCoin) {
        this.viewCoin = viewCoin;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public float getShareExp() {
        return shareExp;
    }

    public void setShareExp(float shareExp) {
        this.shareExp = shareExp;
    }

    public float getShareCoin() {
        return shareCoin;
    }

    public int getSharePoint() {
        return sharePoint;
    }

    public void setSharePoint(int sharePoint) {
        this.sharePoint = sharePoint;
    }

    public void setShareCoin(float shareCoin) {
        this.shareCoin = shareCoin;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public float getCommentExp() {
        return commentExp;
    }

    public void setCommentExp(float commentExp) {
        this.commentExp = commentExp;
    }

    public float getCommentCoin() {
        return commentCoin;
    }

    public void setCommentCoin(float commentCoin) {
        this.commentCoin = commentCoin;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public void setResultType(ResultType resultType) {
        this.resultType = resultType;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public int getSessionTime() {
        return sessionTime;
    }

    public void setSessionTime(int sessionTime) {
        this.sessionTime = sessionTime;
    }

    public List<HtmlElement> getContentElements() {

        return contentElements;
    }

    public void setContentElements(List<HtmlElement> contentElements) {
        this.contentElements = contentElements;
    }

    public List<String> getPhotos() {

        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Date getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(Date publishedAt) {
        this.publishedAt = publishedAt;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public List<String> getHashtags() {
        return hashtags;
    }

    /**
     * Each tag is followed by two spaces, including the last one; for ["#a", "#b"] the result is
     * "#a  #b  ". A null or empty list gives "".
     */
    public String getHashtagString() {
        if (hashtags == null) return "";
        if (hashtags.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String s : hashtags) {
                builder.append(s).append("  ");
            }
            return builder.toString();
        }
        return "";
    }

    public void setHashtags(List<String> hashtags) {
        this.hashtags = hashtags;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Object> getTags() {
        return tags;
    }

    public void setTags(List<Object> tags) {
        this.tags = tags;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public List<Job> getNextArticle() {
        return nextArticle;
    }

    public void setNextArticle(List<Job> nextArticle) {
        this.nextArticle = nextArticle;
    }

    public List<Job> getNextPhoto() {
        return nextPhoto;
    }

    public void setNextPhoto(List<Job> nextPhoto) {
        this.nextPhoto = nextPhoto;
    }

    /**
     * Uses a plain substring test, so any url containing mofiin.com anywhere, in the host or the
     * path, counts as internal.
     */
    public boolean isExternalArticle() {
        return !url.contains("mofiin.com");
    }

    /**
     * The label checks below all work the same way: the server sends labels as strings, and each
     * check compares them to a JobLabel constant's toString(). A null list means the label is
     * absent.
     */
    public boolean isTrending() {
        if (labels == null) return false;
        return labels.contains(JobLabel.TRENDING.toString());
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public boolean isHotVideo() {
        if (labels == null) return false;
        return labels.contains(JobLabel.HOT_VIDEO.toString());
    }

    public boolean isTrendingVideo() {
        if (labels == null) return false;
        return labels.contains(JobLabel.TRENDING_VIDEO.toString());
    }

    public boolean isSponsored() {
        if (labels == null) return false;
        return labels.contains(JobLabel.SPONSORED.toString());
    }

    public boolean isHot() {
        if (labels == null) return false;
        return labels.contains(JobLabel.HOT.toString());
    }

    /**
     * True only when the labels include NOT_UPDATE's string form; a null label list gives false.
     */
    public boolean canNotUpdate() {
        if (labels == null) return false;
        return labels.contains(JobLabel.NOT_UPDATE.toString());
    }

    /**
     * Uses the first photo as the banner; null when there are no photos, so callers must handle a
     * missing banner.
     */
    public String getBanner() {
        if (photos == null || photos.isEmpty()) return null;
        return photos.get(0);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a blank logo also yields null.
     */
    public String getPublisherLogo() {
        if (publisher == null || TextUtils.isEmpty(publisher.getLogo())) return null;
        return publisher.getLogo();
    }

    public boolean isHotNew() {
        return hotNew;
    }

    public void setHotNew(boolean hotNew) {
        this.hotNew = hotNew;
    }

    /**
     * Chosen lazily on first read and then cached. With fewer than 3 photos, or no photo list, the
     * type is 0 or 1. With 3 or more it can also be 2. For example, a job with 2 photos gets
     * nextInt(2), which is 0 or 1. Setting the type back to -1 makes the next read draw again.
     */
    public int getNewType() {
        if (newType == -1) {
            if (photos == null || photos.size() < 3) {
                newType = new Random().nextInt(2);
            } else {
                newType = new Random().nextInt(3);
            }
        }
        return newType;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }

    public VideoSource getSource() {
        return source;
    }

    public void setSource(VideoSource source) {
        this.source = source;
    }

    /**
     * The value is only stored and returned; this class never reads it itself.
     */
    public int getStartIndexComment() {
        return startIndexComment;
    }

    public void setStartIndexComment(int startIndexComment) {
        this.startIndexComment = startIndexComment;
    }
}
