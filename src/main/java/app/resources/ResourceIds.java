/*
 * Holds a public static array of seven int resource identifiers.
 */
package app.resources;

public final class ResourceIds {
  public static final int[] ids = new int[] {
    2130903736,
    2130903737,
    2130903738,
    2130903739,
    2130903740,
    2130903741,
    2130903742
  };
}
