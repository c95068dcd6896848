// Stand-in for MagicIndicator's IPagerIndicator: the mark drawn under the selected tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    void onTitlesProvided(List<View> titles);

    void onPageScrolled(int position, float positionOffset);
}
