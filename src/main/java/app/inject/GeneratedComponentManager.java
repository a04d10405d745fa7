package app.inject;

/**
 * Hilt's component holder (dagger.hilt.internal.GeneratedComponentManager) under the name the Hilt
 * fragment base implements.
 */
public interface GeneratedComponentManager extends dagger.hilt.internal.GeneratedComponentManager<Object> {
}
