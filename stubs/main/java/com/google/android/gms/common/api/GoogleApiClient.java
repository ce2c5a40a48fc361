// Stand-in for Google Play services' API client, handed out by the sign-in stand-in.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
