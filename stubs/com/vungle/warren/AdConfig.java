// Stand-in for Vungle (com.vungle.warren): play options (none are used).
package com.vungle.warren;

public class AdConfig {
}
