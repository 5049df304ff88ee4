package content;

/** One guide article, as read from the bundled database or the bookmarks table. */
public class Article {
    public final String icon;
    public final String title;
    public final String content;
    public final String previewText;
    public final String catName;

    public Article(String icon, String title, String content, String previewText, String catName) {
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.previewText = previewText;
        this.catName = catName;
    }
}
