/*
 * Holds two ChannelDetails with their indices and a separate pivot channel. It only stores values,
 * and nothing ties the indices to the channels or to each other.
 */
package app.livetv;

import com.zenvaria.tv.data.model.ChannelDetails;

public final class ChannelPairWindow {
   public final ChannelDetails left;
   public final ChannelDetails right;
   public final int leftIndex;
   public final int rightIndex;
   public final ChannelDetails pivot;

   public ChannelPairWindow(ChannelDetails left, ChannelDetails right, int leftIndex, int rightIndex, ChannelDetails pivot) {
      this.left = left;
      this.right = right;
      this.leftIndex = leftIndex;
      this.rightIndex = rightIndex;
      this.pivot = pivot;
   }
}
