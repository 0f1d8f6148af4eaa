// Stand-in for the missing part of the vendored push-notification SDK: PIORegion, the base of the region kinds such as PIOBeaconRegion.
package com.evdenor.manager;

public class PIORegion {
}
