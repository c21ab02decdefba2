/*
 * Plain holder for one saved search: its value, time and kind.
 */
package app.model;

/**
 * One stored search: its value ("number##date" or "from##to"), when it was made and its type
 * ("SearchByNo" or "SearchByRoute").
 */
public class SearchHistoryItem {
    public String value;
    public String dateTime;
    public String type;
}
