// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here
// serves: what a navigator inside a MagicIndicator gets of the pager's movement.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
