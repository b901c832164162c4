package net.dravator.miniprogram.core

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil.Coil
import coil.request.ImageRequest

/**
 * Full-screen pictures (PreviewImage): swipes through the urls, starting at the given index; a tap
 * closes it.
 */
class PhotoDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val urls = intent.getStringArrayListExtra(KEY_URLS).orEmpty()
        val pager = ViewPager2(this)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = PhotoAdapter(urls)
        setContentView(pager)
        pager.setCurrentItem(intent.getIntExtra(KEY_INDEX, 0), false)
    }

    private inner class PhotoAdapter(private val urls: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            image.setOnClickListener { finish() }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val request = ImageRequest.Builder(holder.itemView.context)
                .data(urls[position])
                .target(holder.itemView as ImageView)
                .build()
            Coil.imageLoader(holder.itemView.context).enqueue(request)
        }

        override fun getItemCount(): Int = urls.size
    }

    companion object {
        const val KEY_URLS = "KEY_URLS"
        const val KEY_INDEX = "KEY_INDEX"

        fun start(context: Context, index: Int, urls: List<String>) {
            val intent = Intent(context, PhotoDetailActivity::class.java)
                .putStringArrayListExtra(KEY_URLS, ArrayList(urls))
                .putExtra(KEY_INDEX, index)
            context.startActivity(intent)
        }
    }
}
