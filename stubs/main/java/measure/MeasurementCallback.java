// Stand-in for the Play services measurement internal event-handler proxy that app.measurement.TaggedPair kind 2
// pairs with AppMeasurementDynamiteService.
package measure;

public interface MeasurementCallback {
}
