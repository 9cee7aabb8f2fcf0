/*
 * Shows a placeholder card for an UnsupportedCard: its label, a thumbnail, and an update button.
 * The button hands a store details URI to the TeamSelectListener's onSelect. Instances come from
 * FACTORY.create.
 */
package feed.cards

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.feed.cards.ActionsAdapter

import app.ui.binding.UnsupportedCardBinding

import app.util2.ImageBinder

import com.oblezo.domain.entity.cards.UnsupportedCard

internal class UnsupportedCardViewHolder private constructor(
  private val binding: UnsupportedCardBinding,
  private val linkListener: ActionsAdapter.TeamSelectListener,
) : RecyclerView.ViewHolder(binding.root) {

  /**
   * The payloads are ignored, so every call is a full bind.
   */
  fun bind(card: UnsupportedCard, payloads: List<Any>) {
    binding.txtLabel.text = card.label

    binding.apply {
      ImageBinder.setImageWhenLaidOut(imgThumbnail, card, debugImageInfo.text)
    }

    // The listener is set again on each bind. It does not depend on the card, so any bound card
    // opens the same URI.
    binding.btnUpdate.setOnClickListener { view -> onLinkClicked(view) }
  }

  private fun onLinkClicked(view: View) {
    linkListener.onSelect(MARKET_URL)
  }

  companion object FACTORY {
    fun create(parent: ViewGroup, openLinkListener: ActionsAdapter.TeamSelectListener): UnsupportedCardViewHolder {
      val binding =
        UnsupportedCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return UnsupportedCardViewHolder(binding, openLinkListener)
    }

    /**
     * Built once in the companion object. Uri.Builder encodes the id query parameter, giving a
     * details URI for the app's own package id.
     */
    private val MARKET_URL = Uri.parse("market://details").buildUpon().appendQueryParameter("id", "ru.oblezo.skillcup").build().toString()
  }
}
