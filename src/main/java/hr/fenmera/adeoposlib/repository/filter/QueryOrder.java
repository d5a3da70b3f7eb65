package hr.fenmera.adeoposlib.repository.filter;

import de.greenrobot.dao.Property;

/**
 * One ordering term of a paged query: the property and its direction.
 */
public class QueryOrder {

    private final Property property;
    private final boolean descending;

    public QueryOrder(Property property, boolean descending) {
        this.property = property;
        this.descending = descending;
    }

    public Property getProperty() {
        return property;
    }

    public boolean isDescending() {
        return descending;
    }
}
