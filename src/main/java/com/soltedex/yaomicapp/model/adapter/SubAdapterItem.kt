package com.soltedex.yaomicapp.model.adapter

import com.soltedex.yaomicapp.model.SubscribeKeyPackItem
import com.soltedex.yaomicapp.model.TicketPackListItem

/*
*   配接器中混合多種布局時使用的列表元素
* 變數 :
*     type : 決定該項目使用的布局
*
*     text : 該項目的文字內容
*
*     ticket : 票券列表元素，可為 null
*
*     sub : 訂閱列表元素，可為 null
* */

data class SubAdapterItem(
    val text:String,
    val type:Int,
    val ticket: TicketPackListItem?,
    val sub: SubscribeKeyPackItem?
)
