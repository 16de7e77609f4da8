/*
 * Adapts a DataStoreInitializer to DataProducer by passing the optional SolveFragment straight
 * through.
 */
package data.producer

import app.capture.DataProducer
import app.capture.SolveFragment
import app.datastore.DataStoreInitializer

class ProducedDataSource(val produceNewData: DataStoreInitializer) : DataProducer {
    override fun produce(fragment: SolveFragment?): Any? {
        return produceNewData.invoke(fragment)
    }
}
