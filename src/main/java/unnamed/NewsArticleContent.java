package unnamed;

/**
 * Marks an item whose content is a news article; ArticleItem joins it to ArticleContent.
 */
public interface NewsArticleContent {
}
