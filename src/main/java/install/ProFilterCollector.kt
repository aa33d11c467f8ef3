/*
 * Passes a product map downstream only when it has a trex_pro key, and drops every other map.
 */
package install

import kotlinx.coroutines.flow.FlowCollector

internal class ProFilterCollector(private val downstream: FlowCollector<Map<String, Any>>)
    : FlowCollector<Map<String, Any>> {
    override suspend fun emit(value: Map<String, Any>) {
        if (value.containsKey("trex_pro")) {
            downstream.emit(value)
        }
    }
}
