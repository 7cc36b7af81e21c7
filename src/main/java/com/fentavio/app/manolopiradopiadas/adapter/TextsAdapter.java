/*
 * Maps each category of a Text.Type to its string-array and colour resource IDs, and turns those
 * arrays into Text objects. FRASE uses row 0 of both tables, and every other type uses row 1.
 * Index i of a row must refer to the same category as index i of the matching title array.
 * getTexts loads a whole category, and getRandom picks one text at random.
 */
package com.fentavio.app.manolopiradopiadas.adapter;

import android.content.res.Resources;

import com.fentavio.app.manolopiradopiadas.R;
import com.fentavio.app.manolopiradopiadas.Text;

public class TextsAdapter {

	/**
	 * Row 0 holds 30 arrays and row 1 holds 18. The colour table below must keep the same lengths
	 * and order.
	 */
	private final int[][] mArraysId = {
		{
			R.array.frases_alberteinstein,
			R.array.frases_amor,
			R.array.frases_anonovo,
			R.array.frases_bobmarley,
			R.array.frases_caio,
			R.array.frases_carminha,
			R.array.frases_cbj_chorao,
			R.array.frases_charleschaplin,
			R.array.frases_charlieharper,
			R.array.frases_chayene,
			R.array.frases_chicoxavier,
			R.array.frases_chucknorris,
			R.array.frases_cone,
			R.array.frases_coringaquinn,
			R.array.frases_eckharttolle,
			R.array.frases_emicida,
			R.array.frases_eminem,
			R.array.frases_engracadas,
			R.array.frases_mahatmagandhi,
			R.array.frases_mcguime,
			R.array.frases_michaeljackson,
			R.array.frases_mrcrata,
			R.array.frases_natal,
			R.array.frases_pollo,
			R.array.frases_projota,
			R.array.frases_racionais,
			R.array.frases_rashid,
			R.array.frases_raulseixas,
			R.array.frases_renatorusso,
			R.array.frases_stevejobs
		},
		{
			R.array.piadas_advogados,
			R.array.piadas_animais,
			R.array.piadas_argentinos,
			R.array.piadas_batman,
			R.array.piadas_bichas,
			R.array.piadas_cientificas,
			R.array.piadas_feministas,
			R.array.piadas_filme,
			R.array.piadas_garcons,
			R.array.piadas_gauchos,
			R.array.piadas_homer,
			R.array.piadas_joaozinho,
			R.array.piadas_loiras,
			R.array.piadas_machistas,
			R.array.piadas_papagaio,
			R.array.piadas_pontinhos,
			R.array.piadas_semgraca,
			R.array.piadas_sogra
		}
	};
	
	/**
	 * Parallel to mArraysId, so colour i belongs to the category at index i of the same row.
	 */
	private final int[][] mArraysColors = {
		{
			R.color.frases_alberteinstein,
			R.color.frases_amor,
			R.color.frases_anonovo,
			R.color.frases_bobmarley,
			R.color.frases_caio,
			R.color.frases_carminhas,
			R.color.frases_cbj_chorao,
			R.color.frases_charleschaplin,
			R.color.frases_charlieharper,
			R.color.frases_chayene,
			R.color.frases_chicoxavier,
			R.color.frases_chucknorris,
			R.color.frases_cone,
			R.color.frases_coringaquinn,
			R.color.frases_eckharttolle,
			R.color.frases_emicida,
			R.color.frases_eminem,
			R.color.frases_engracadas,
			R.color.frases_mahatmagandhi,
			R.color.frases_mcguime,
			R.color.frases_michaeljackson,
			R.color.frases_mrcatra,
			R.color.frases_natal,
			R.color.frases_pollo,
			R.color.frases_projota,
			R.color.frases_racionais,
			R.color.frases_rashid,
			R.color.frases_raulseixas,
			R.color.frases_renatorusso,
			R.color.frases_stevejobs
		},
		{
			R.color.piadas_advogados,
			R.color.piadas_animais,
			R.color.piadas_argentinos,
			R.color.piadas_batman,
			R.color.piadas_bichas,
			R.color.piadas_cientificas,
			R.color.piadas_feministas,
			R.color.piadas_filme,
			R.color.piadas_garcons,
			R.color.piadas_gauchos,
			R.color.piadas_homer,
			R.color.piadas_joaozinho,
			R.color.piadas_loiras,
			R.color.piadas_machistas,
			R.color.piadas_papagaios,
			R.color.piadas_pontinhos,
			R.color.piadas_semgraca,
			R.color.piadas_sogra
		}
	};	
	
	private int getArrayId(Text.Type category, int itemCategoria) {
		// Throws ArrayIndexOutOfBoundsException if itemCategoria is outside the row.
		return getArray(category)[itemCategoria];
	}
	
	private int getCategoryLenght(Text.Type category){
		return getArray(category).length;
	}
	
	private String getTitle(Resources res, Text.Type category, int itemCategoria){
		// Titles come from a separate string array, so its order must match the resource-ID rows.
		return res.getStringArray(category == Text.Type.FRASE ? R.array.frases_title : R.array.piadas_title)[itemCategoria];
	}
	
	private int[] getArray(Text.Type category){
		return category == Text.Type.FRASE ? mArraysId[0] : mArraysId[1];
	}
	
	public int[] getColorArray(Text.Type category){
		return category == Text.Type.FRASE ? mArraysColors[0] : mArraysColors[1];
	}
	
	public Text getRandom(Resources res){
		// Math.random() is in [0, 1), so the cast gives an index from 0 to count - 1. For example,
		// 0.99 times 2 gives 1.98, which is truncated to 1.
		int typeNum = (int) (Math.random() * Text.Type.values().length);
		Text.Type type = Text.Type.values()[typeNum];
		
		// The category is drawn uniformly within the chosen type. For the second row, 0.5 times 18
		// gives 9.
		int categoria = (int) (Math.random() * getCategoryLenght(type));
		
		String[] msgs = res.getStringArray(getArrayId(type, categoria));
		// An empty message array would make msgIndex 0 and fail on the next line.
		int msgIndex = (int) (Math.random() * msgs.length);
		String msg = msgs[msgIndex];
		
		// The Text records its type, category index and message index, so it can be located again.
		return new Text(msg, getTitle(res, type, categoria), type, categoria, msgIndex);
	}

	public Text[] getTexts(Resources res, Text.Type type, int itemCategoria) {
		String category = getTitle(res, type, itemCategoria);
		String[] msgs = res.getStringArray(getArrayId(type, itemCategoria)); 
		Text[] texts = new Text[msgs.length];
		for (int i = 0; i < msgs.length; i++) {
			// The Text's index i is the message's position in the resource array, which is also
			// its row position in PiadasListAdapter.
			texts[i] = new Text(msgs[i], category, type, itemCategoria, i);
		}
		return texts;
	}
	
	/**
	 * Same lookup as getColorArray(type)[categoryIndex], with the same bounds rule.
	 */
	public int getColorResId(Text.Type type, int categoryIndex){
		return getColorArray(type)[categoryIndex];
	}
}
