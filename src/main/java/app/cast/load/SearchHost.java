/*
 * submitSearch takes no text, so the screen reads its own field.
 */
package app.cast.load;

/**
 * A screen with a search field whose text it posts to the list it shows.
 */
public interface SearchHost {
    void submitSearch();
}
