/*
 * Marker type for actions with no methods, so consumers dispatch with instanceof.
 */
package ujf.verimag.bip.Core.Behaviors;

public interface Action {
}
