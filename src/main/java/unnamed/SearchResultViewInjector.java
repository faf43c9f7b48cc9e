package unnamed;

/** What a conversation row of the search results asks of the app (SearchResultConverItemView). */
public interface SearchResultViewInjector {
}
