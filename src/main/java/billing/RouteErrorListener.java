/*
 * Holds the list of Product entries for a details query, taken by reference from a QueryBuilder;
 * each Product takes its id and type from a Builder.
 */
package billing;

import java.util.List;

/**
 * The products a product details query asks for.
 */
public class RouteErrorListener {
    /**
     * Raw list: readers cast each element to Product.
     */
    public final List productList;

    public RouteErrorListener(QueryBuilder builder) {
        this.productList = builder.productList;
    }

    public static class QueryBuilder {
        public List productList;
    }

    public static class Product {
        public final String productId;
        public final String productType;

        public Product(Builder builder) {
            this.productId = builder.productId;
            this.productType = builder.productType;
        }

        public static class Builder {
            public String productId;
            public String productType;
        }
    }
}
