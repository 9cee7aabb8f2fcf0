/*
 * Turns an API ResponseCardItem into the matching BasicCard subclass. convert checks the fields
 * every card needs and builds the shared description, tags and cover image qualities once. It then
 * picks one private builder by card type and hands each the same pieces plus the raw special
 * payload. Each builder casts the special to its own DTO, throws on missing required data and
 * fills the card inside an apply block. Missing description or tags are not fatal: they are
 * reported to the error handler and conversion goes on with empty values.
 */
package app.converter

import app.convert.MediaFactory
import app.convert.MediaUrls
import app.convert.ValueConverter
import com.oblezo.data.api.cardspecials.AudioCardSpecial
import com.oblezo.data.api.cardspecials.Block
import com.oblezo.data.api.cardspecials.CardSpecial
import com.oblezo.data.api.cardspecials.CaseCardSpecial
import com.oblezo.data.api.cardspecials.ExamCardSpecialDTO
import com.oblezo.data.api.cardspecials.FeedbackBlock
import com.oblezo.data.api.cardspecials.LongreadCardSpecial
import com.oblezo.data.api.cardspecials.OpenQuestionCardSpecialResponse
import com.oblezo.data.api.cardspecials.PrivabexCardSpecial
import com.oblezo.data.api.cardspecials.QuestionBlock
import com.oblezo.data.api.cardspecials.ScormCardSpecial
import com.oblezo.data.api.cardspecials.RalbeNiaSpecialResponse
import com.oblezo.data.api.cardspecials.TestCardSpecial
import com.oblezo.data.api.cardspecials.TimelineCardSpecial
import com.oblezo.data.api.cardspecials.VideoCardSpecial
import com.oblezo.data.api.responses.ResponseCardItem
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.oblezo.domain.entity.cards.AudioCard
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.CaseCard
import com.oblezo.domain.entity.cards.ExamCard
import com.oblezo.domain.entity.cards.LongreadCard
import com.oblezo.domain.entity.cards.OpenQuestionCard
import com.oblezo.domain.entity.cards.PhotoCard
import com.oblezo.domain.entity.cards.PrivabexCard
import com.oblezo.domain.entity.cards.ScormCard
import com.oblezo.domain.entity.cards.RalbeNia
import com.oblezo.domain.entity.cards.TestCard
import com.oblezo.domain.entity.cards.TimelineCard
import com.oblezo.domain.entity.cards.UnsupportedCard
import com.oblezo.domain.entity.cards.VideoCard
import com.oblezo.domain.entity.cards.common.AttachmentItem
import com.oblezo.domain.entity.cards.common.TestAnswer
import com.oblezo.domain.entity.cards.common.TestItem
import com.oblezo.domain.entity.cards.common.TestItemFeedback
import com.oblezo.domain.entity.cards.common.TestItemQuestion
import com.oblezo.domain.entity.cards.common.TestItemQuestionType
import com.oblezo.domain.entity.quality.MediaQuality
import error.ErrorHandler
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToLong

/**
 * When no ErrorHandler is passed, the base converter gets a handler that calls the no-op
 * ignoreError, so anything handed to it is discarded; exceptions thrown by the builders are not
 * routed through it and still reach the caller.
 */
class CardResponseMapper(
	private val mediaQualityConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>,
	errorHandler: ErrorHandler? = null)
	: ValueConverter<ResponseCardItem, BasicCard>(errorHandler ?: ErrorHandler { ignoreError(it) }) {

	companion object {
		/**
		 * Every media quality list built here, for the cover image, video and audio, is tagged
		 * with this CARD owner type.
		 */
		private val cardOwnerType = MediaQuality.OwnerType.CARD
		private fun ignoreError(error: Throwable) {}
	}

	// Required-field checks run first and throw IllegalArgumentException, mostly with the card id
	// in the message, so the caller can tell which card failed; only description and tags fall
	// back to defaults.
	override fun convert(response: ResponseCardItem): BasicCard {
		// Without a body or id nothing can be built; the id also serves as owner id for the cover
		// image qualities below.
		val cardResponse = response.card ?: throw IllegalArgumentException("card is NULL")
		val cardId = cardResponse.id ?: throw IllegalArgumentException("field 'id' is NULL")

		// The name value is not kept; this check only makes a nameless card fail before any
		// builder runs, whatever its type.
		cardResponse.name ?: throw IllegalArgumentException("cardId =  $cardId field 'name' is NULL")

		val cardType = cardResponse.type ?: throw IllegalArgumentException("cardId =  $cardId field 'type' is NULL")

		val description = descriptionOf(cardResponse)
		val hashTags = tagsOf(cardResponse)

		// Image qualities are computed once for all card types and stay null when the response has
		// no image.
		val imageContent = cardResponse.image?.let { mediaQualityConverter.create(cardId, null, null, cardOwnerType, it) }
		// This when is used as a value, so it must cover every BasicCard.Type constant; adding a
		// constant stops compilation until a branch is added here.
		return when (BasicCard.Type.getByTypeOrUnsupported(cardType)) {
			BasicCard.Type.PHOTO -> buildPhotoCard(cardResponse, imageContent, hashTags, description)
			BasicCard.Type.VIDEO -> buildVideoCard(response.special, cardResponse, imageContent, hashTags, description)
			BasicCard.Type.AUDIO -> buildAudioCard(response.special, cardResponse, imageContent, hashTags, description)
			BasicCard.Type.PHOTOMARK -> buildPrivabexCard(response.special, cardResponse, imageContent, hashTags, description)
			BasicCard.Type.SCORM -> buildScormCard(response.special, cardResponse, imageContent, hashTags, description)
			BasicCard.Type.LONGREAD -> buildLongreadCard(response.special, cardResponse, imageContent, hashTags, description)
			BasicCard.Type.TIMELINE -> buildTimelineCard(response.special, cardResponse, imageContent, hashTags, description)
			BasicCard.Type.TEST -> buildTestCard(response.special, cardResponse, imageContent, hashTags, description)
			BasicCard.Type.EXAM -> buildExamCard(response.special, cardResponse, imageContent, hashTags, description)
			BasicCard.Type.CASE -> buildCaseCard(response.special, cardResponse, imageContent, hashTags, description)
			BasicCard.Type.SURVEY -> buildRalbeNia(response.special, cardResponse, imageContent, hashTags, description)
			BasicCard.Type.OPENQUESTION -> buildOpenQuestionCard(response.special, cardResponse, imageContent, hashTags, description)
			BasicCard.Type.UNSUPPORTED -> buildUnsupportedCard(cardResponse, imageContent, hashTags, description)
		}
	}

	override fun reverseConvert(card: BasicCard): ResponseCardItem {
		throw RuntimeException("Not implemented!")
	}

	// Photo cards read nothing from the special payload, only the shared fields.
	private fun buildPhotoCard(
		cardResponse: ResponseCardItem.Body,
		imageContent: List<MediaQuality>?,
		hashTagsOut: List<String>,
		descriptionOut: String
	): PhotoCard = PhotoCard(
		cardResponse.id,
		cardResponse.name,
		MediaUrls.buildMinWidthUrl(cardResponse.image),
		descriptionOut,
		parseDateTime(cardResponse.publishedAt),
		0,
		0
	).apply {
		setHashTags(hashTagsOut)
		this.imageContent = imageContent
	}

	private fun buildVideoCard(
		special: CardSpecial?,
		cardResponse: ResponseCardItem.Body,
		imageContent: List<MediaQuality>?,
		hashTagsOut: List<String>,
		descriptionOut: String
	): VideoCard {
		// Casting to a nullable type lets a null special reach the elvis throw, while a non-null
		// special of another class fails with ClassCastException instead; every builder below uses
		// the same pattern.
		val cardSpecial = special as VideoCardSpecial? ?: throw IllegalArgumentException("cardId =  ${cardResponse.id} field 'special' is NULL")
		val video = cardSpecial.video ?: throw IllegalArgumentException("Required value was null.")

		// A missing isExternal flag counts as external, so such a video uses its raw url, or an
		// empty string when the url is absent too.
		val isExternal = video.isExternal ?: true
		val videoUrl = if (isExternal) {
			video.url ?: ""
		} else {
			// Non-external videos need version data: check throws IllegalStateException when
			// hasVersions is null, and the !! below throws if no URL could be built.
			check(video.hasVersions != null)
			{ "Required value was null." }

			MediaUrls.buildAnyExtUrl(video)!!
		}

		return VideoCard(
			cardResponse.id!!,
			cardResponse.name!!,
			MediaUrls.buildMinWidthUrl(cardResponse.image)!!,
			descriptionOut,
			parseDateTime(cardResponse.publishedAt),
			0,
			0,
			videoUrl,
			isExternal,
			video.externalId ?: "",
			video.externalPlatform ?: "",
		).apply {
			setHashTags(hashTagsOut)
			this.imageContent = imageContent
			// Video qualities are created after the card exists, with guid read from the apply
			// scope as owner id; an empty result makes the check below throw IllegalStateException
			// and the whole conversion fails.
			videoContent = mediaQualityConverter.create(guid, null, null, cardOwnerType, video)

			check(videoContent.isNotEmpty()) { "Check failed." }
		}
	}

	private fun buildAudioCard(
		special: CardSpecial?,
		cardResponse: ResponseCardItem.Body,
		imageContent: List<MediaQuality>?,
		hashTagsOut: List<String>,
		descriptionOut: String
	): AudioCard {
		val cardSpecial = special as AudioCardSpecial? ?: throw IllegalArgumentException("cardId =  ${cardResponse.id} field 'special' is NULL")
		val audio = cardSpecial.audio ?: throw IllegalArgumentException("cardId =  ${cardResponse.id} field 'audio' is NULL")
		val duration = audio.duration ?: throw IllegalArgumentException("cardId =  ${cardResponse.id} field 'duration' is NULL")
		// The duration is scaled by 1000 and rounded to the nearest whole number, e.g. 2.5 becomes
		// 2500 and 12.3456 becomes 12346.
		val durationMillis = (duration.toDouble() * 1000).roundToLong()

		return AudioCard(
			cardResponse.id,
			cardResponse.name,
			MediaUrls.buildMinWidthUrl(cardResponse.image),
			descriptionOut,
			parseDateTime(cardResponse.publishedAt),
			0,
			0
		).apply {
			setHashTags(hashTagsOut)
			audioDuration = durationMillis
			this.imageContent = imageContent
			audioContent = mediaQualityConverter.create(guid, null, null, cardOwnerType, audio)

			check(audioContent.isNotEmpty()) { "Check failed." }

			// audioLink is set only after the non-empty check has passed, so a card that fails the
			// check never gets this far.
			audioLink = MediaUrls.buildAnyExtUrl(audio)
		}
	}

	private fun buildPrivabexCard(
		special: CardSpecial?,
		cardResponse: ResponseCardItem.Body,
		imageContent: List<MediaQuality>?,
		hashTagsOut: List<String>,
		descriptionOut: String
	): PrivabexCard {
		val cardSpecial = special as PrivabexCardSpecial? ?: throw IllegalArgumentException("cardId =  ${cardResponse.id} field 'special' is NULL")
		// Each block becomes a tag item; its type is upper-cased with the default locale and must
		// match a PhotoTagsItem.Type constant exactly, otherwise valueOf throws
		// IllegalArgumentException; missing type, x or y also throw.
		val items = cardSpecial.blocks.map { item ->
			PrivabexCard.PhotoTagsItem(
				PrivabexCard.PhotoTagsItem.Type.valueOf(
					(item.type ?: throw IllegalArgumentException("Required value was null.")).uppercase(Locale.getDefault())
				),
				item.x?.toFloat() ?: throw IllegalArgumentException("Required value was null."),
				item.y?.toFloat() ?: throw IllegalArgumentException("Required value was null."),
				0.1f,
				item.description
			)
		}

		return PrivabexCard(
			cardResponse.id,
			cardResponse.name,
			MediaUrls.buildMinWidthUrl(cardResponse.image),
			descriptionOut,
			parseDateTime(cardResponse.publishedAt),
			0,
			0
		).apply {
			setHashTags(hashTagsOut)
			image = cardSpecial.image
			question = cardSpecial.question
			congratulations = cardSpecial.congratulations
			this.items = items
			this.imageContent = imageContent
		}
	}

	private fun buildTimelineCard(
		special: CardSpecial?,
		cardResponse: ResponseCardItem.Body,
		imageContent: List<MediaQuality>?,
		hashTagsOut: List<String>,
		descriptionOut: String
	): TimelineCard {
		val cardSpecial = special as TimelineCardSpecial? ?: throw IllegalArgumentException("Required value was null.")
		// A null blocks list throws IllegalArgumentException from requireNotNull, while an empty
		// list yields a timeline with no items; block fields are copied unchanged.
		val items = requireNotNull(cardSpecial.blocks).map { item ->
			TimelineCard.TimelineItem(
				item.title,
				item.description,
				item.image,
				item.date
			)
		}
		return TimelineCard(
			cardResponse.id,
			cardResponse.name,
			MediaUrls.buildMinWidthUrl(cardResponse.image),
			descriptionOut,
			parseDateTime(cardResponse.publishedAt),
			0,
			0
		).apply {
			setHashTags(hashTagsOut)
			this.items = items
			this.imageContent = imageContent
		}
	}

	private fun buildScormCard(
		special: CardSpecial?,
		cardResponse: ResponseCardItem.Body,
		imageContent: List<MediaQuality>?,
		hashTagsOut: List<String>,
		descriptionOut: String
	): ScormCard {
		// Link and version are required and checked before the id; unlike most builders, a missing
		// name becomes an empty string here.
		val cardSpecial = special as ScormCardSpecial? ?: throw IllegalArgumentException("cardId =  ${cardResponse.id} field 'special' is NULL")
		val link = cardSpecial.link ?: throw IllegalArgumentException("cardId =  ${cardResponse.id} field 'special.link' is NULL")
		val version = cardSpecial.version ?: throw IllegalArgumentException("cardId =  ${cardResponse.id} field 'special.version' is NULL")

		return ScormCard(
			cardResponse.id ?: throw IllegalArgumentException("Required value was null."),
			cardResponse.name.orEmpty(),
			MediaUrls.buildMinWidthUrl(cardResponse.image),
			descriptionOut,
			parseDateTime(cardResponse.publishedAt),
			0,
			0,
			link,
			version,
		).apply {
			setHashTags(hashTagsOut)
			this.imageContent = imageContent
		}
	}

	private fun buildLongreadCard(
		special: CardSpecial?,
		cardResponse: ResponseCardItem.Body,
		imageContent: List<MediaQuality>?,
		hashTagsOut: List<String>,
		descriptionOut: String
	): LongreadCard {
		val cardSpecial = special as LongreadCardSpecial? ?: throw IllegalArgumentException("cardId =  ${cardResponse.id} field 'special' is NULL")
		// Blocks map to longread items by kind, and the list index stands in for a missing id, so
		// the third block without an id gets "2". A files block keeps only entries that carry a
		// file, and is dropped when none remain. Blocks of other kinds yield null and are dropped
		// too, and a null blocks list gives an empty item list.
		val longreadItems = cardSpecial.blocks?.mapIndexedNotNull { idx, item ->
			when (item) {
				is LongreadCardSpecial.BlockText -> LongreadCard.LongreadText(
					item.id ?: idx.toString(),
					item.description ?: ""
				)
				is LongreadCardSpecial.BlockImage -> LongreadCard.LongreadImage(
					item.id ?: idx.toString(),
					MediaUrls.buildMinWidthUrl(item.image),
					item.title ?: ""
				)
				is LongreadCardSpecial.BlockFiles -> item.files?.mapNotNull { response ->
					response.file?.let { file ->
						AttachmentItem(
							file.id,
							file.name,
							file.document,
							file.type,
							file.isShareable,
							file.isPublic,
							file.isDownloadable
						)
					}
				}.orEmpty().takeIf { it.isNotEmpty() }
					?.let { attachments -> LongreadCard.LongreadFiles(item.id ?: idx.toString(), attachments) }
				else -> null
			}
		}.orEmpty()

		return LongreadCard(
			cardResponse.id,
			cardResponse.name,
			MediaUrls.buildMinWidthUrl(cardResponse.image),
			descriptionOut,
			parseDateTime(cardResponse.publishedAt),
			0,
			0
		).apply {
			setHashTags(hashTagsOut)
			this.imageContent = imageContent
			items = longreadItems
		}
	}

	private fun buildTestCard(
		special: CardSpecial?,
		cardResponse: ResponseCardItem.Body,
		imageContent: List<MediaQuality>?,
		hashTagsOut: List<String>,
		descriptionOut: String
	): TestCard {
		val cardSpecial = special as TestCardSpecial? ?: throw IllegalArgumentException("cardId =  ${cardResponse.id} field 'special' is NULL")
		// Blocks become test items through toTestItem; a null list throws here, and an empty one
		// makes the check at the end of apply throw IllegalStateException after the fields are
		// already set.
		val items = requireNotNull(cardSpecial.blocks).map { block -> block.toTestItem(cardResponse.id) }

		return TestCard(
			cardResponse.id,
			cardResponse.name,
			MediaUrls.buildMinWidthUrl(cardResponse.image),
			descriptionOut,
			parseDateTime(cardResponse.publishedAt),
			0,
			0
		).apply {
			setHashTags(hashTagsOut)
			this.items = items
			this.imageContent = imageContent

			check(items.isNotEmpty())
		}
	}

	private fun buildCaseCard(
		special: CardSpecial?,
		cardResponse: ResponseCardItem.Body,
		imageContent: List<MediaQuality>?,
		hashTagsOut: List<String>,
		descriptionOut: String
	): CaseCard {
		val cardSpecial = special as CaseCardSpecial? ?: throw IllegalArgumentException("cardId =  ${cardResponse.id} field 'special' is NULL")
		// Case blocks keep their order; each answer stores its own position, so the first gets 0,
		// and an answer without isCorrect throws with that index in the message.
		val caseItems = requireNotNull(cardSpecial.blocks).map { block ->
			when (block) {
				is CaseCardSpecial.QuestionBlock -> CaseCard.CaseItemQuestion(
					block.question,
					requireNotNull(block.answers).mapIndexed { idx, answer ->
						CaseCard.CaseAnswer(
							answer.text,
							answer.hint,
							answer.isCorrect ?: throw IllegalArgumentException("cardId =  ${cardResponse.id} answer[$idx] field 'isCorrect' is NULL"),
							idx
						)
					}
				)
				is CaseCardSpecial.SlideBlock -> CaseCard.CaseItemSlide(
					MediaUrls.buildMinWidthUrl(block.image),
					block.description
				)
				is CaseCardSpecial.FeedbackBlock -> CaseCard.CaseItemFeedback(
					block.question
				)
				else -> throw RuntimeException("wtf??")
			}
		}

		return CaseCard(
			cardResponse.id,
			cardResponse.name,
			MediaUrls.buildMinWidthUrl(cardResponse.image),
			descriptionOut,
			parseDateTime(cardResponse.publishedAt),
			0,
			0
		).apply {
			setHashTags(hashTagsOut)
			items = caseItems
			// Feedback is required as soon as any single block is a feedback block.
			isRequiredFeedBack = caseItems.any { it is CaseCard.CaseItemFeedback }
			this.imageContent = imageContent
		}
	}

	private fun buildExamCard(
		special: CardSpecial?,
		cardResponse: ResponseCardItem.Body,
		imageContent: List<MediaQuality>?,
		hashTagsOut: List<String>,
		descriptionOut: String
	): ExamCard {
		val cardSpecial = special as ExamCardSpecialDTO? ?: throw IllegalArgumentException("cardId =  ${cardResponse.id} field 'special' is NULL")
		val items = requireNotNull(cardSpecial.blocks).map { block -> block.toTestItem(cardResponse.id) }

		// The timer length in seconds is minutes times 60 plus seconds, with absent parts counting
		// as 0 and an absent active flag as false, so 2 minutes and 30 seconds give 150; the pair
		// holds the length first and the active flag second.
		val timerSetting = try {
			(cardSpecial.timer.minutes?.toLong() ?: 0L) * 60 + (cardSpecial.timer.seconds?.toLong() ?: 0L) to (cardSpecial.timer.active ?: false)
		} catch (e: NumberFormatException) {
			// A NumberFormatException while reading the timer drops it entirely: the length
			// becomes 0 and the timer is inactive.
			0L to false
		}

		return ExamCard(
			cardResponse.id,
			cardResponse.name,
			MediaUrls.buildMinWidthUrl(cardResponse.image),
			descriptionOut,
			parseDateTime(cardResponse.publishedAt),
			0,
			0
		).apply {
			setHashTags(hashTagsOut)
			this.items = items
			allAttempts = cardSpecial.attempts
			this.imageContent = imageContent
			setHasTimer(timerSetting.second)
			timeLimit = timerSetting.first

			// The value -1 is checked first and always gives the default share; for example, 7
			// questions give ceil(4.2) = 5. questionCount is read from the card itself.
			correctAnswersCount = if (cardSpecial.correctAnswersCount == -1) {
				// 60% от кол-ва вопросов
				ceil(questionCount * 0.6f).toInt()
			} else if (cardSpecial.correctAnswersLimitEnabled) {
				// With the limit enabled, the stored count is clamped to 0..questionCount, so 12
				// with 10 questions becomes 10 and -5 becomes 0.
				cardSpecial.correctAnswersCount.coerceIn(0, questionCount)
			} else {
				// With the limit disabled, any stored count is ignored and the same default share
				// is used as for -1.
				ceil(questionCount * 0.6f).toInt()
			}

			questionsLimit = cardSpecial.questionsLimit
			setBanDisplayAnswers(cardSpecial.banDisplayAnswers)

			// Like test cards, an exam without items is rejected only after all fields have been
			// set.
			check(items.isNotEmpty())
		}
	}

	private fun buildRalbeNia(
		special: CardSpecial?,
		cardResponse: ResponseCardItem.Body,
		imageContent: List<MediaQuality>?,
		hashTagsOut: List<String>,
		descriptionOut: String
	): RalbeNia {
		val cardSpecial = special as RalbeNiaSpecialResponse? ?: throw IllegalArgumentException("cardId =  ${cardResponse.id} field 'special' is NULL")

		return RalbeNia(
			cardResponse.id,
			cardResponse.name,
			MediaUrls.buildMinWidthUrl(cardResponse.image),
			descriptionOut,
			parseDateTime(cardResponse.publishedAt),
			0,
			0
		).apply {
			// For SURVEY cards, only the comment and deleted flags are read from the special
			// payload.
			setCommentAllowed(cardSpecial.isWithComments)
			setDeleted(cardSpecial.isDeleted)
			setHashTags(hashTagsOut)
			this.imageContent = imageContent
		}
	}

	private fun buildOpenQuestionCard(
		special: CardSpecial?,
		cardResponse: ResponseCardItem.Body,
		imageContent: List<MediaQuality>?,
		hashTagsOut: List<String>,
		descriptionOut: String
	): OpenQuestionCard {
		val cardSpecial = special as OpenQuestionCardSpecialResponse? ?: throw IllegalArgumentException("cardId =  ${cardResponse.id} field 'special' is NULL")

		return OpenQuestionCard(
			cardResponse.id,
			cardResponse.name,
			MediaUrls.buildMinWidthUrl(cardResponse.image),
			descriptionOut,
			parseDateTime(cardResponse.publishedAt),
			0,
			0
		).apply {
			// Open question cards copy the same two flags as survey cards and nothing else from
			// the special.
			setCommentAllowed(cardSpecial.isWithComments)
			setDeleted(cardSpecial.isDeleted)
			this.imageContent = imageContent
			setHashTags(hashTagsOut)
		}
	}

	private fun buildUnsupportedCard(
		cardResponse: ResponseCardItem.Body,
		imageContent: List<MediaQuality>?,
		hashTagsOut: List<String>,
		descriptionOut: String
	): UnsupportedCard {
		// This builder is reached only for BasicCard.Type.UNSUPPORTED; like the SCORM builder, it
		// rechecks the id and lets a missing name become empty.
		return UnsupportedCard(
			cardResponse.id ?: throw IllegalArgumentException("Required value was null."),
			cardResponse.name.orEmpty(),
			MediaUrls.buildMinWidthUrl(cardResponse.image),
			descriptionOut,
			parseDateTime(cardResponse.publishedAt),
			0,
			0
		).apply {
			setHashTags(hashTagsOut)
			this.imageContent = imageContent
		}
	}

	// A missing description is reported rather than thrown, so the card is still built, with an
	// empty description.
	private fun descriptionOf(cardResponse: ResponseCardItem.Body): String = cardResponse.description ?: run {
		reportError(IllegalArgumentException("cardId =  ${cardResponse.id} field 'description' is NULL"))
		""
	}

	// Missing tags follow the same rule: the error is reported and an empty list is used.
	private fun tagsOf(cardResponse: ResponseCardItem.Body): List<String> = cardResponse.tags ?: run {
		val tags = emptyList<String>()
		reportError(IllegalArgumentException("cardId =  ${cardResponse.id} field 'tags' is NULL"))
		tags
	}

	// Shared by test and exam cards; cardId appears only in error messages. Question blocks become
	// TestItemQuestion, feedback blocks become TestItemFeedback, and any other Block subtype
	// throws RuntimeException.
	private fun Block.toTestItem(cardId: String?): TestItem = when (this) {
		is QuestionBlock -> {
			// Answers are required and keep their server order; each must carry isCorrect, or the
			// answer id is named in the thrown message.
			val testAnswers = requireNotNull(answers).map { response ->
				TestAnswer(
					id = response.id,
					text = response.text,
					image = MediaUrls.buildMinWidthUrl(response.image),
					hint = response.hint,
					isCorrect = response.isCorrect
						?: throw IllegalArgumentException(
							"cardId =  $cardId answer ${response.id} field 'isCorrect' is NULL"
						)
				)
			}
			// entries without a file are skipped
			val attachments = files?.mapNotNull { response ->
				response.file?.let { file ->
					AttachmentItem(
						file.id,
						file.name,
						file.document,
						file.type,
						file.isShareable,
						file.isPublic,
						file.isDownloadable
					)
				}
			}.orEmpty()
			// Matching is exact and case-sensitive, so only "text" and "image" pass and "Text"
			// throws RuntimeException; a null type fails earlier in requireNotNull with
			// IllegalArgumentException.
			val questionType = when (requireNotNull(type)) {
				"text" -> TestItemQuestionType.TEXT
				"image" -> TestItemQuestionType.IMAGE
				else -> throw RuntimeException("Unknown question type: $type")
			}
			TestItemQuestion(
				id,
				questionType,
				question,
				testAnswers,
				attachments
			)
		}
		is FeedbackBlock -> TestItemFeedback(
			id,
			question
		)
		else -> throw RuntimeException("wtf??")
	}
}
