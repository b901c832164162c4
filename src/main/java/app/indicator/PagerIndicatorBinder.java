/*
 * Keeps a MagicIndicator in step with a ViewPager2 by registering a page-change callback that
 * passes scroll-state, scroll-offset and selection events straight through.
 */
package app.indicator;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PagerIndicatorBinder {

   /**
    * Each call registers another callback and none is removed here, so binding the same pager
    * twice delivers every event twice.
    */
   public static void bindViewPager(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
       viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
           @Override
           public void onPageScrollStateChanged(int state) {
               super.onPageScrollStateChanged(state);
               magicIndicator.onPageScrollStateChanged(state);
           }

           @Override
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
               super.onPageScrolled(position, positionOffset, positionOffsetPixels);
               magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
           }

           @Override
           public void onPageSelected(int position) {
               super.onPageSelected(position);
               magicIndicator.onPageSelected(position);
           }
       });
   }
}
