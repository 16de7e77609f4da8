/*
 * QueryProvider that can also run a block inside a transaction or begin one.
 */
package app.database3;

import kotlin.jvm.functions.Function2;

public interface TransactionalQueryProvider extends QueryProvider {
    Object withTransaction(Function2 block, z8.c_2 continuation);
    Object beginTransaction(z8.c_2 continuation);
}
