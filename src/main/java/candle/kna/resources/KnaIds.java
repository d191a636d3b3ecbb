package candle.kna.resources;

/**
 * Identifiers shared by the view's classes. No constant of it is read, so it holds none.
 */
public interface KnaIds
{
}
