// Stand-in for LitePal's LitePalApplication (not served by the registries here): the project
// only extends it, so it is a plain Application.
package org.litepal;

import android.app.Application;

/**
 * Initialises no LitePal context, unlike the library's class.
 */
public class LitePalApplication extends Application {
}
