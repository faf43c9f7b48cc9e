package unnamed;

/** The app's answers to the conversation rows of the search results. */
public final class SearchResultInjector implements SearchResultViewInjector {
}
