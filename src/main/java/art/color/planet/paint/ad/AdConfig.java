/*
 * Subclasses supply a name, a tag and an array of ad unit ids.
 */
package art.color.planet.paint.ad;

public abstract class AdConfig {
    abstract public String getName();
    abstract public String getTag();
    abstract public String[] getUnitIds();
}
