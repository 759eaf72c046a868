// Stand-in for the guide-overlay library com.binioter:guideview (not served): the type a guide
// step implements. The app calls none of its members, so none are declared here.
package com.binioter.guideview;

public interface Component {
}
