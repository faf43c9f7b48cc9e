/*
 * Joins the ArticleContent and NewsArticleContent contracts into one type that AppMessageItem
 * implements.
 */
package unnamed;

public interface ArticleItem extends ArticleContent, NewsArticleContent {

}
