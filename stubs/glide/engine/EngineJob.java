// Stand-in for Glide 4.16's package-private com.bumptech.glide.load.engine.EngineJob: the load job
// that a load status keeps (the app's merged classes only hold it).
package engine;

public interface EngineJob {
}
