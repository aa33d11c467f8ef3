/*
 * Forwards each map's trex_pro entry downstream. A map without that key throws
 * NullPointerException.
 */
package install

import kotlinx.coroutines.flow.FlowCollector

internal class ProMapCollector(private val downstream: FlowCollector<Any>)
    : FlowCollector<Map<String, Any>> {
    override suspend fun emit(value: Map<String, Any>) {
        downstream.emit(value["trex_pro"]!!)
    }
}
