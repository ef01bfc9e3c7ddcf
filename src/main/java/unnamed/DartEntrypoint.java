/*
 * Names a Dart function inside a bundle path, with an optional assets path. Equality, hash and
 * toString use only bundlePath and functionName, so two entrypoints that differ only in assetsPath
 * compare equal.
 */
package unnamed;

public final class DartEntrypoint {
  public final String bundlePath;
  public final String assetsPath;

  public final String functionName;

  public DartEntrypoint(String bundlePath, String functionName) {
    this.bundlePath = bundlePath;
    // The two-argument form leaves assetsPath null.
    this.assetsPath = null;
    this.functionName = functionName;
  }

  public DartEntrypoint(String bundlePath, String assetsPath, String functionName) {
    this.bundlePath = bundlePath;
    this.assetsPath = assetsPath;
    this.functionName = functionName;
  }

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || DartEntrypoint.class != obj.getClass()) {
      return false;
    }
    DartEntrypoint that = (DartEntrypoint) obj;
    // Both fields are dereferenced here and in hashCode, so a null bundlePath or functionName
    // throws NullPointerException.
    if (this.bundlePath.equals(that.bundlePath)) {
      return this.functionName.equals(that.functionName);
    }
    return false;
  }

  @Override // java.lang.Object
  public final int hashCode() {
    return this.functionName.hashCode() + (this.bundlePath.hashCode() * 31);
  }

  @Override // java.lang.Object
  public final String toString() {
    return "DartEntrypoint( bundle path: " + this.bundlePath + ", function: " + this.functionName + " )";
  }
}
