/*
 * Single query method that takes SQL, a QueryBlock and a continuation, and returns Object.
 */
package app.database3;

public interface QueryProvider {
    Object query(String sql, QueryBlock block, z8.c_2 continuation);
}
