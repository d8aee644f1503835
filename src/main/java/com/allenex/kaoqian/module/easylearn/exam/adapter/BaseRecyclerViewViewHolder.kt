/*
 * Abstract holder type that BaseRecyclerViewAdapter requires for its holders.
 */
package com.allenex.kaoqian.module.easylearn.exam.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewViewHolder(holderView: View) : RecyclerView.ViewHolder(holderView)
