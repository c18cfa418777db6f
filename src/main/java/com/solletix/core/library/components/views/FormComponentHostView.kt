package com.solletix.core.library.components.views

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.solletix.core.models.StatusMessage
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.base.FormComponentViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Calendar
import java.util.Locale

/**
 * A form component: its children by key, in the order shown. Each child is one of
 * [FormComponentHostView]'s child types.
 */
open class FormComponent {
    @JvmField
    val childMap: MutableMap<String, Any> = LinkedHashMap()
}

/**
 * The view that shows a form component: a text field per form field, its buttons, links and texts,
 * with the screen's message at the top. Each child view is tagged with its key. A text field's text
 * is the person's (or set by the view model), so it goes from the view to the form's state only.
 * The person's typing and taps come out as streams.
 */
open class FormComponentHostView<T : FormComponent> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** A text field, with its error under it. */
    data class Field(val label: String, val value: String?, val error: String?, val inputType: Int = InputType.TYPE_CLASS_TEXT)

    /** A date field: a tap asks for a date picker, whose date (yyyy-MM-dd) becomes its value. */
    data class DateField(val label: String, val value: String?)

    /** A button; a tap is a child click. */
    data class Button(val title: String, val enabled: Boolean = true)

    /** A link: a tap asks for its web page, or is a child click when it has none. */
    data class Link(val text: String, val url: String? = null)

    data class Text(val text: String)

    private val children = LinkedHashMap<String, Any>()
    private val topMessage = TextView(context).also { it.tag = TOP_MESSAGE; it.visibility = GONE; addView(it) }
    private val edits = PublishSubject.create<Pair<String, String>>()
    private val clicks = PublishSubject.create<String>()
    private val backgroundTaps = PublishSubject.create<Any>()
    private val externalWebPages = PublishSubject.create<String>()
    private val datePickers = PublishSubject.create<DialogFragment>()
    private val mounted = PublishSubject.create<T>()

    init {
        orientation = VERTICAL
        setOnClickListener { backgroundTaps.onNext(Unit) }
    }

    /** The person's edits, as field key and value. */
    fun fieldEdits(): Observable<Pair<String, String>> = edits

    /** The keys of the buttons and links tapped. */
    fun childClicks(): Observable<String> = clicks

    fun submitClicks(): Observable<String> = clicks.filter { it == SUBMIT }

    fun backgroundClicks(): Observable<Any> = backgroundTaps

    fun externalWebPageRequests(): Observable<String> = externalWebPages

    fun datePickerOpenRequests(): Observable<DialogFragment> = datePickers

    /** Each component once it is shown. */
    fun mountedComponents(): Observable<T> = mounted

    /**
     * Shows the view model's component, the values and focus it sets and its top messages.
     */
    fun bind(viewModel: FormComponentViewModel<T>): Disposable = CompositeDisposable(
        viewModel.component().observeOn(AndroidSchedulers.mainThread()).subscribe(::render),
        viewModel.fieldValueChanges().observeOn(AndroidSchedulers.mainThread()).subscribe {
            (findViewWithTag<View>(it.key) as? EditText)?.setText(it.value?.toString())
        },
        viewModel.focusRequests().observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it.isPresent()) findViewWithTag<View>(it.get())?.requestFocus() else findFocus()?.clearFocus()
        },
        viewModel.topMessages().observeOn(AndroidSchedulers.mainThread()).subscribe(::showTopMessage)
    )

    fun render(component: T) {
        children.keys.filter { it !in component.childMap }.forEach { removeView(findViewWithTag(it)); children.remove(it) }
        component.childMap.entries.forEachIndexed { index, (key, child) ->
            val view = findViewWithTag(key) ?: create(key, child).also { it.tag = key; addView(it, index + 1) }
            children[key] = child
            when (child) {
                is Field -> (view as EditText).let {
                    it.hint = child.label
                    it.error = child.error
                }
                is DateField -> (view as TextView).text = child.value ?: child.label
                is Button -> (view as TextView).let { it.text = child.title; it.isEnabled = child.enabled }
                is Link -> (view as TextView).text = child.text
                is Text -> (view as TextView).text = child.text
            }
        }
        mounted.onNext(component)
    }

    private fun showTopMessage(message: Optional<StatusMessage>) {
        topMessage.text = if (message.isPresent()) message.get().text else null
        topMessage.visibility = if (message.isPresent()) VISIBLE else GONE
    }

    private fun create(key: String, child: Any): View = when (child) {
        is Field -> EditText(context).also {
            it.inputType = child.inputType
            it.setText(child.value)
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) = edits.onNext(key to s.toString())
            })
        }
        is DateField -> TextView(context).also {
            it.setOnClickListener { datePickers.onNext(DatePickerFragment { date -> edits.onNext(key to date) }) }
        }
        is Button -> android.widget.Button(context).also { it.setOnClickListener { clicks.onNext(key) } }
        is Link -> TextView(context).also {
            it.setOnClickListener { (children[key] as Link).url?.let(externalWebPages::onNext) ?: clicks.onNext(key) }
        }
        else -> TextView(context)
    }

    /**
     * The date picker a date field asks for; the date picked goes to onDate.
     */
    class DatePickerFragment(private val onDate: (String) -> Unit) : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val today = Calendar.getInstance()
            return DatePickerDialog(requireContext(), { _, year, month, day ->
                onDate(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day))
            }, today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH])
        }
    }

    companion object {
        /** The key of the submit button. */
        const val SUBMIT = "submit"
        const val TOP_MESSAGE = "top_message"
    }
}
