/*
 * Shows a fixed, numbered list of 99 name-and-description pairs in a single-column RecyclerView.
 * The data is built once in onCreate by prepareNames, which appends entries to namesList in
 * display order. The layout is inflated in onCreateView. onViewCreated then finds the RecyclerView
 * and passes it to recList, which sets the layout manager, spacing decoration and animator, and
 * attaches a NamesAAdapter over that same list. Because the list belongs to the fragment rather
 * than to its view, it outlives view recreation and is not rebuilt each time.
 */
package com.ralvavan.iftarvakti.ui.fragment.fragment_text

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvavan.iftarvakti.R
import com.ralvavan.iftarvakti.data.model.ModelNameValue
import com.ralvavan.iftarvakti.ui.adapter.GridSpacingItemDecoration
import com.ralvavan.iftarvakti.ui.adapter.NamesAAdapter

/**
 * The data lives in fields so it survives while the view is destroyed and inflated again. rlNames
 * and adapter stay null until onViewCreated runs.
 */
class AllahIsimleriFragment : Fragment() {

    /**
     * A new adapter is created in recList for every inflated view. One adapter is never shared
     * between views.
     */
    private var adapter: NamesAAdapter? = null
    private var rlNames: RecyclerView? = null
    /**
     * The backing list is handed to the adapter by reference, and no copy is made here. It is
     * filled before any view exists, so it already holds all entries when recList runs.
     */
    private val namesList = ArrayList<ModelNameValue>()
    /**
     * This is a scratch holder that prepareNames reassigns before every add. Its initial empty
     * ModelNameValue is never put into namesList.
     */
    private var item = ModelNameValue()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Filling the list here, rather than in onViewCreated, means each fragment instance builds
        // it once. Building it per view would append the 99 entries again each time the view is
        // recreated, for example when the fragment comes back from the back stack.
        prepareNames()
    }

    /**
     * The layout is inflated with attachToRoot false, because the fragment framework adds the
     * returned view to container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_names_allah, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before recList, which dereferences rlNames with !!.
        rlNames = view.findViewById(R.id.rlAllahNames)
        recList()
    }

    /**
     * The adapter is attached last, after the layout manager, decoration and animator are set on
     * the RecyclerView.
     */
    private fun recList() {
        // This needs the fragment to be attached to an activity, which is the case during
        // onViewCreated.
        adapter = NamesAAdapter(activity!!, namesList)
        // A span count of 1 with the default vertical orientation lays the items out as a single
        // column.
        val layoutManager = GridLayoutManager(activity, 1)
        rlNames!!.layoutManager = layoutManager
        // The decoration receives 1, the pixel size of 10dp from dpToPx, and true. Each inflated
        // view has its own new RecyclerView, so it ends up with one decoration, not a growing
        // stack of them.
        rlNames!!.addItemDecoration(GridSpacingItemDecoration(1, dpToPx(10), true))
        rlNames!!.itemAnimator = DefaultItemAnimator()
        rlNames!!.adapter = adapter
    }


    /**
     * Converts density-independent pixels to whole pixels using the current display density. For
     * example, at density 2.0, 10dp becomes 20.0 and rounds to 20, while at 0.75 it becomes 7.5,
     * which Math.round turns into 8.
     */
    private fun dpToPx(dp: Int): Int {
        val r = resources
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics))
    }

    /**
     * Entries are appended in the order they are displayed. The number is part of the name string,
     * so inserting or removing an entry means renumbering the strings that follow by hand. Apart
     * from the first entry, each description begins with a space, which is passed to
     * ModelNameValue unchanged.
     */
    private fun prepareNames() {
        item = ModelNameValue("1- Allah", "Her ismin vasfını ihtiva eden öz adı")
        namesList.add(item)
        item = ModelNameValue("2- Er-Rahman", " Dünyada bütün mahlukata merhamet eden, şefkat gösteren")
        namesList.add(item)
        item = ModelNameValue("3- Er-Rahim", " Ahırette, müminlere acıyan")
        namesList.add(item)
        item = ModelNameValue("4- El-Melik", " Yaratıcı, kainatın sahibi")
        namesList.add(item)
        item = ModelNameValue("5- El-Kuddüs", " Her noksanlıktan uzak")
        namesList.add(item)
        item = ModelNameValue("6- Es-Selam", " Her türlü tehlikelerden selamete çıkaran")
        namesList.add(item)
        item = ModelNameValue("7- El-Mümin", " İman nurunu veren")
        namesList.add(item)
        item = ModelNameValue("8- El-Müheymin", " Her şeyi görüp gözeten, her varlığın yaptıklarından haberdar olan")
        namesList.add(item)
        item = ModelNameValue("9- El-Aziz", " Mutlak galip, karşı gelinemiyen")
        namesList.add(item)
        item = ModelNameValue("10- El-Cebbar", " Dilediğini yapan ve yaptıran")
        namesList.add(item)
        item = ModelNameValue("11- El-Mütekebbir", " Büyüklükte eşi yok")
        namesList.add(item)
        item = ModelNameValue("12- El-Halık", " Yaratan, yoktan var eden")
        namesList.add(item)
        item = ModelNameValue("13- El-Bari", " Herşeyi kusursuz yaratan")
        namesList.add(item)
        // Long entries are split across lines only for width, and the call is the same as in the
        // one-line entries.
        item = ModelNameValue(
            "14- El-Musavvir",
            " Varlıklara suret veren, onları birbirinden ayıran özellikte yaratan"
        )
        namesList.add(item)
        item = ModelNameValue("15- El-Gaffar", " Günahları mağfiret eden")
        namesList.add(item)
        item = ModelNameValue("16- El-Kahhar", " Her istediğini yapacak güçte")
        namesList.add(item)
        item = ModelNameValue("17- El-Vehhab", " Karşılıksız nimetler veren")
        namesList.add(item)
        item = ModelNameValue("18- Er-Razzak", " Her varlığın rızkını veren")
        namesList.add(item)
        item = ModelNameValue("19- El-Fettah", " Her türlü sıkıntıları gideren")
        namesList.add(item)
        item = ModelNameValue(
            "20- El-Âlim",
            " Gizli açık, geçmiş, gelecek, herşeyi, ezelî ve ebedi ilmi ile çok iyi bilen"
        )
        namesList.add(item)
        item = ModelNameValue("21- El-Kabıd", " Rızıkları daraltan, ruhları alan")
        namesList.add(item)
        item = ModelNameValue("22- El-Basıt", " Rızıkları genişleten, ruhları veren")
        namesList.add(item)
        item = ModelNameValue("23- El-Hafıd", " Kâfir ve facirleri alçaltan")
        namesList.add(item)
        item = ModelNameValue("24- Er-Rafi", " Şeref verip yükselten")
        namesList.add(item)
        item = ModelNameValue("25- El-Muız", " Dilediğini aziz eden")
        namesList.add(item)
        item = ModelNameValue("26- El-Müzil", " Dilediğini zillete düşüren")
        namesList.add(item)
        item = ModelNameValue("27- Es-Semi", " Mükemmel işiten")
        namesList.add(item)
        item = ModelNameValue("28- El-Basir", " Gizli açık, herşeyi çok iyi gören")
        namesList.add(item)
        item = ModelNameValue("29- El-Hakem", " Mutlak hakim, hakkı bâtıldan ayıran")
        namesList.add(item)
        item = ModelNameValue("30- El-Adl", " Mutlak adil, yerli yerinde yapan")
        namesList.add(item)
        item = ModelNameValue("31- El-Latif", " Lütfeden, her şeye vakıf")
        namesList.add(item)
        item = ModelNameValue("32- El-Habir", " Her şeyden haberdar")
        namesList.add(item)
        item = ModelNameValue("33- El-Halim", " Cezada, acele etmez, hilm sahibi")
        namesList.add(item)
        item = ModelNameValue("34- El-Azim", " Büyüklükte benzeri yok")
        namesList.add(item)
        item = ModelNameValue("35- El-Gafur", " Affı, magfireti bol")
        namesList.add(item)
        item = ModelNameValue("36- Eş-Şekur", " Az amele, çok sevab veren")
        namesList.add(item)
        item = ModelNameValue("37- El-Ali", " Yüceler yücesi")
        namesList.add(item)
        item = ModelNameValue("38- El-Kebir", " Büyüklükte benzeri yok")
        namesList.add(item)
        item = ModelNameValue("39- El-Hafiz", " Herşeyi koruyucu olan")
        namesList.add(item)
        item = ModelNameValue("40- El-Mukit", " Her çeşit rızkı yaratan")
        namesList.add(item)
        item = ModelNameValue("41- El-Hasib", " Kulların hesabını en iyi gören")
        namesList.add(item)
        item = ModelNameValue("42- El-Celil", " Celal ve azamet sahibi olan")
        namesList.add(item)
        // The space after the hyphen in this name, as in entry 48, is part of the string and so
        // appears in the displayed text.
        item = ModelNameValue("43- El- Kerim", " Keremi bol, karşılıksız veren")
        namesList.add(item)
        item = ModelNameValue("44- Er-Rakib", " Her varlığı her an gözeten")
        namesList.add(item)
        item = ModelNameValue("45- El-Mucib", " Duâları kabul eden")
        namesList.add(item)
        item = ModelNameValue("46- El-Vasi", " Rahmet ve kudret sahibi, ilmi ile herşeyi ihata eden")
        namesList.add(item)
        item = ModelNameValue("47- El-Hakim", " Her şeyi hikmetle yaratan")
        namesList.add(item)
        item = ModelNameValue("48- El- Vedud", " İyiliği seven, iyilik edene ihsan eden,Sevgiye layık olan")
        namesList.add(item)
        item = ModelNameValue("49- El-Mecid", " Zatı şerefli, nimeti, ihsanı sonsuz")
        namesList.add(item)
        item = ModelNameValue("50- El-Bais", " Peygamber gönderen, mahşerde, ölüleri dirilten")
        namesList.add(item)
        item = ModelNameValue("51- Eş-Şehid", " Her zaman her yerde her an hazır ve nazır olan")
        namesList.add(item)
        item = ModelNameValue(
            "52- El-Hak",
            " Varlığı değişmeden duran, Var olan, hakkı ortaya çıkaran"
        )
        namesList.add(item)
        item = ModelNameValue("53- El-Vekil", " Kulların işlerini bitiren")
        namesList.add(item)
        item = ModelNameValue("54- El-Kavi", " Kudreti en üstün ve hiç azalmaz")
        namesList.add(item)
        item = ModelNameValue("55- El-Metin", " Kuvvet ve kudret menbaı")
        namesList.add(item)
        item = ModelNameValue("56- El-Velî", " Müminleri seven, yardım eden")
        namesList.add(item)
        item = ModelNameValue("57- El-Hamid", " Hamd ve senaya layık")
        namesList.add(item)
        item = ModelNameValue("58- El-Muhsi", " Varlıkların sayısını bilen")
        namesList.add(item)
        item = ModelNameValue("59- El-Mübdi", " Maddesiz, örneksiz yaratan")
        namesList.add(item)
        item = ModelNameValue("60- El-Muid", " Yarattıklarını yok edip, sonra tekrar diriltecek olan")
        namesList.add(item)
        item = ModelNameValue("61- El-Muhyi", " Mahluklara can veren")
        namesList.add(item)
        item = ModelNameValue("62- El-Mümit", " Her canlıya ölümü tattıran")
        namesList.add(item)
        item = ModelNameValue("63- El-Hay", " Ezelî ve ebedi bir hayat ile diri")
        namesList.add(item)
        item = ModelNameValue("64- El-Kayyum", " Zatı ile kaim olan, mahlukları varlıkta durduran")
        namesList.add(item)
        item = ModelNameValue("65- El-Vacid", " Hiçbir şey kendine gizli değil")
        namesList.add(item)
        item = ModelNameValue("66- El-Macid", " Keremi, ihsanı bol olan")
        namesList.add(item)
        item = ModelNameValue("67- El-Vahid", " Zat, sıfat ve fiillerinde benzeri ve ortağı olmıyan, tek olan")
        namesList.add(item)
        item = ModelNameValue("68- Es-Samed", " Hiçbir şeye ihtiyacı olmıyan, herkesin muhtaç olduğu merci")
        namesList.add(item)
        item = ModelNameValue("69- El-Kadir", " Kudret sahibi, dilediğini yapan")
        namesList.add(item)
        item = ModelNameValue(
            "70- El-Muktedir",
            " Dilediği gibi tasarruf eden, herşeyi kolayca yaratan kudret sahibi"
        )
        namesList.add(item)
        item = ModelNameValue("71- El-Mukaddim", " Şerefte birini öne alan")
        namesList.add(item)
        item = ModelNameValue("72- El-Muahhır", " Dilediklerini tehir eden")
        namesList.add(item)
        item = ModelNameValue("73- El-Evvel", " Ezelî, varlığının başlangıcı yok")
        namesList.add(item)
        item = ModelNameValue("74- El-Ahir", " Ebedi, varlığının sonu yok")
        namesList.add(item)
        item = ModelNameValue("75- Ez-Zahir", " Yarattıkları ile varlığı açık")
        namesList.add(item)
        item = ModelNameValue("76- El-Batın", " Aklın tasavvurundan örtülü")
        namesList.add(item)
        item = ModelNameValue("77- El-Vali", " Bütün kainatı idare eden")
        namesList.add(item)
        item = ModelNameValue("78- El-Müteali", " Son derece yüce")
        namesList.add(item)
        item = ModelNameValue("79- El-Ber", " İyilik ve ihsanı bol")
        namesList.add(item)
        item = ModelNameValue("80- Et-Tevvab", " Tevbeleri kabul eden")
        namesList.add(item)
        item = ModelNameValue("81- El-Müntekım", " Asilere ceza veren")
        namesList.add(item)
        item = ModelNameValue("82- El-Afüv", " Affı çok, günahları yok eden")
        namesList.add(item)
        item = ModelNameValue("83- Er-Rauf", " Çok merhamet eden, şefkatli")
        namesList.add(item)
        // This entry and the next use a name form without the hyphenated prefix. Nothing here
        // depends on the shape of the name text.
        item = ModelNameValue("84- Malik-ül Mülk", " Mülkünde hakim")
        namesList.add(item)
        item = ModelNameValue("85- Zül-Celali vel İkram", " Celal, azamet, şeref, kemal ve ikram sahibi")
        namesList.add(item)
        item = ModelNameValue("86- El-Muksıt", " Mazlumların hakkını alıcı")
        namesList.add(item)
        item = ModelNameValue("87- El-Cami", " İki zıttı bir arada bulunduran")
        namesList.add(item)
        item = ModelNameValue("88- El-Gani", " İhtiyaçsız, Herşey Ona muhtaçtır")
        namesList.add(item)
        item = ModelNameValue("89- El-Mugni", " İhtiyaç gören, fazlıyla doyuran")
        namesList.add(item)
        item = ModelNameValue("90- El-Mani", " Dilemediklerine mani olan")
        namesList.add(item)
        item = ModelNameValue("91- Ed-Dar", " Elem, zarar verenleri yaratan")
        namesList.add(item)
        item = ModelNameValue("92- En-Nafi", " Menfaat veren şeyleri yaratan")
        namesList.add(item)
        item = ModelNameValue("93- En-Nur", " Zatı açık ve âlemleri nurlardıran")
        namesList.add(item)
        item = ModelNameValue("94- El-Hadi", " Hidayet veren")
        namesList.add(item)
        item = ModelNameValue("95- El-Bedi", " Misalsiz, örneksiz yaratan")
        namesList.add(item)
        item = ModelNameValue("96- El-Baki", " Varlığı ebedi olan")
        namesList.add(item)
        item = ModelNameValue("97- El-Varis", " Her şeyin asıl sahibi olan")
        namesList.add(item)
        item = ModelNameValue("98- Er-Reşid", " İrşada muhtaç olmıyan")
        namesList.add(item)
        // This is the final entry, and its description also ends with a space. After this add,
        // namesList holds 99 items.
        item = ModelNameValue("99- Es-Sabur", " Ceza vermede, acele etmez ")
        namesList.add(item)
    }


}
