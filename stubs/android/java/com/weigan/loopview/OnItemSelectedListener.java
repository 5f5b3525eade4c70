// Stand-in for the LoopView library's listener (the library is not served by the registries here).
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
