/*
 * Updates the wedding car list footer after a load. It switches on msg.arg1 and works only through
 * WeddingCarActivity's static fields. When arg1 is 0, it chooses the footer text and whether
 * "more" can be tapped, from the list size. When arg1 is 1, it refreshes the adapter, restores the
 * scroll position, and swaps the progress indicator for the text.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class WeddingCarHandler extends Handler{
    
    @Override
    public void handleMessage(Message msg) {
        switch(msg.arg1){
        //刷新数据完毕
        case 0:
            if (WeddingCarActivity.weddingCarList.size() == 0) {// 搜索无结果
                 WeddingCarActivity.moreText.setText("没有信息");
                 WeddingCarActivity.moreLayout.setEnabled(false);
            } 
            else if (WeddingCarActivity.weddingCarList.size() % 20 == 0)// 是20的倍数,还可以尝试加载更多
            {
                 WeddingCarActivity.moreText.setText("查看更多");
                 WeddingCarActivity.moreLayout.setEnabled(true);
            } 
            else // 不是了,没有更多了
            {
                // A short last batch ends the list. With pageIndex 1, for example 7 cars, it shows
                // one message. With a later page, for example 47 cars, it shows a "no more"
                // message.
                if (WeddingCarActivity.pageIndex == 1) {
                     WeddingCarActivity.moreText.setText("没有信息了");
                } else {
                     WeddingCarActivity.moreText.setText("没有更多信息了");
                }
    
                 WeddingCarActivity.moreLayout.setEnabled(false);
            }
            break;
        //刷新数据成功
        case 1:
             WeddingCarActivity.adapter.notifyDataSetChanged();
             // Keeps the earlier view by making row lastVisibleIndex - visibleCount + 1 the first
             // row. For example, 19 and 8 select row 12.
             WeddingCarActivity.listView.setSelection( WeddingCarActivity.lastVisibleIndex - WeddingCarActivity.visibleCount  + 1);
             WeddingCarActivity.moreText.setVisibility(View.VISIBLE);
             WeddingCarActivity.loadingProgress.setVisibility(View.GONE);
             break;
        
        default:
        break;
        
        }
      super.handleMessage(msg);
    }
}
