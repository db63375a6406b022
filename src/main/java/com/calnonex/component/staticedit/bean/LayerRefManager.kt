/*
 * Keeps a process-wide index of how layers refer to each other, built from a layer list and
 * extended pair by pair. rebuild first empties every collection, then records editable media
 * layers and image layers. For each media id it then gathers the layers whose refs point at it,
 * split into image refs and transition refs. Last, collectTransitionRefs does the same transition
 * gathering for each image id. linkTransition adds refs in both directions between two layers and
 * updates the same maps, so callers read the results through the getters after either call.
 */
package com.calnonex.component.staticedit.bean

import com.calnonex.component.base.component.static_edit.icellview.ILayer
import com.calnonex.component.base.component.static_edit.icellview.IRef

/**
 * The constructor is private, so the only instance is the one exposed as instance.
 */
class LayerRefManager private constructor() {

    /**
     * The JVM initialises this object once, on first use, so sInstance is created a single time
     * even under concurrent access.
     */
    private object Holder {
        private val sInstance = LayerRefManager()

        fun getInstance(): LayerRefManager {
            return sInstance
        }
    }

    /**
     * mediaLayers and mediaIds run in parallel, in first-seen order, with no duplicates.
     */
    private val mediaLayers = mutableListOf<ILayer>()
    private val mediaIds = mutableListOf<String>()
    private val imageIds = mutableListOf<String>()
    /**
     * Each map is keyed by the id of a media or image layer and lists the layers, or their ids,
     * that refer to it.
     */
    private val imageRefLayers = mutableMapOf<String, MutableList<ILayer>>()
    private val imageRefIds = mutableMapOf<String, MutableList<String>>()
    private val transitionLayers = mutableMapOf<String, MutableList<ILayer>>()
    private val transitionIds = mutableMapOf<String, MutableList<String>>()
    private val refLayers = mutableListOf<Layer>()

    /**
     * Returns the internal list itself rather than a copy, so its contents change on a later
     * rebuild, clear or linkTransition.
     */
    fun getMediaIds(): List<String> {
        return mediaIds
    }

    fun getImageIds(): List<String> {
        return imageIds
    }

    /**
     * An unknown id yields a new empty list, which is not stored in the map.
     */
    fun getImageRefIds(editableId: String): List<String> {
        return imageRefIds[editableId] ?: mutableListOf()
    }

    fun getTransitionIds(editableId: String): List<String> {
        return transitionIds[editableId] ?: mutableListOf()
    }

    /**
     * Order matters: the first pass must fill mediaIds and imageIds before the per-media scan and
     * collectTransitionRefs read them.
     */
    fun rebuild(layers: MutableList<Layer>) {
        clear()
        layers.forEach { layer ->
            if (layer.type == "media" && layer.editable == 1) {
                if (!mediaLayers.contains(layer)) {
                    mediaLayers.add(layer)
                }
                if (!mediaIds.contains(layer.id)) {
                    mediaIds.add(layer.id)
                }
            } else {
                val refs = layer.refs
                if (layer.type == "image" && !refs.isNullOrEmpty()) {
                    // For example, an "image" layer whose only ref has type "transition" is added,
                    // while one that has any ref of type "image" is skipped.
                    if (!refs.any { it.type == "image" } && !imageIds.contains(layer.id)) {
                        imageIds.add(layer.id)
                    }
                }
            }
        }

        // Media
        for (i in 0 until mediaLayers.size) {
            val imageLayers = mutableListOf<ILayer>()
            val refIds = mutableListOf<String>()
            val tranLayers = mutableListOf<ILayer>()
            val tranIds = mutableListOf<String>()
            val media = mediaLayers[i]
            layers.forEach {
                val refs = it.refs
                // Refs held by media layers are ignored; a layer with several matching refs to the
                // same media is added once per ref.
                if (it.type != "media" && !refs.isNullOrEmpty()) {
                    refs.forEach { ref ->
                        if (ref.id == media.id) {
                            if (ref.type == RefType.REF_IMAGE.string) {
                                imageLayers.add(it)
                                refIds.add(it.id)
                            } else if (ref.type == RefType.REF_TRANSITION.string) {
                                tranLayers.add(it)
                                tranIds.add(it.id)
                            }
                        }
                    }
                }
            }
            // Each media id gets fresh lists, replacing any earlier entry.
            imageRefLayers[media.id] = imageLayers
            imageRefIds[media.id] = refIds
            transitionLayers[media.id] = tranLayers
            transitionIds[media.id] = tranIds
        }

        refLayers.forEach {
            val id = it.id.replace("_ref", "")
            var location = 0
            for (i in 0 until layers.size) {
                if (layers[i].id == id) {
                    location = i
                    break
                }
            }
            layers.add(location, it)
        }

        // Runs last, so for image ids it replaces any transitionIds and transitionLayers entries
        // set earlier in this call.
        collectTransitionRefs(layers)
    }

    private fun collectTransitionRefs(list: List<Layer>) {
        imageIds.forEach { id ->
            val layers = mutableListOf<ILayer>()
            val ids = mutableListOf<String>()
            list.forEach { layer ->
                if (layer.id != id && !mediaIds.contains(layer.id)) {
                    layer.refs?.forEach { ref ->
                        if (ref.type == RefType.REF_TRANSITION.string && ref.id == id) {
                            ids.add(layer.id)
                            layers.add(layer)
                        }
                    }
                }
            }
            transitionIds[id] = ids
            transitionLayers[id] = layers
        }
    }

    /**
     * Empties every collection; rebuild calls it first, so nothing survives from a previous build.
     */
    fun clear() {
        mediaLayers.clear()
        mediaIds.clear()
        imageIds.clear()
        imageRefLayers.clear()
        imageRefIds.clear()
        transitionLayers.clear()
        transitionIds.clear()
        refLayers.clear()
    }

    /**
     * Creates the lists for layerId on first use, else appends, skipping an id already present and
     * a layer already contained.
     */
    private fun addImageRef(layerId: String, layer: ILayer) {
        var ids = imageRefIds[layerId]
        if (ids == null) {
            ids = mutableListOf()
            ids.add(layer.id)
            imageRefIds[layerId] = ids
        } else {
            if (!ids.contains(layer.id)) {
                ids.add(layer.id)
            }
        }

        var layers = imageRefLayers[layerId]
        if (layers == null) {
            layers = mutableListOf()
            layers.add(layer)
            imageRefLayers[layerId] = layers
        } else {
            if (!layers.contains(layer)) {
                layers.add(layer)
            }
        }
    }

    /**
     * For cell "c1" and transition "t1": c1 gains a "transition" ref to t1 and t1 one to c1, and
     * both maps list t1 under c1 and c1 under t1.
     */
    fun linkTransition(cell: ILayer, transition: ILayer) {
        // Only the transition's id is registered as an image id, not the cell's.
        if (!imageIds.contains(transition.id)) {
            imageIds.add(transition.id)
        }

        var refs = cell.refs
        if (refs == null) {
            refs = mutableListOf()
            cell.refs = refs
        }
        // The contains check relies on Ref's equality to avoid adding a duplicate ref.
        val refA = Ref(null, transition.id, null, "transition")
        if (!refs.contains(refA)) {
            refs.add(refA)
        }
        addImageRef(cell.id, transition)
        addTransitionRef(cell.id, transition)

        refs = transition.refs
        if (refs == null) {
            refs = mutableListOf()
            transition.refs = refs
        }
        val refB = Ref(null, cell.id, null, "transition")
        if (!refs.contains(refB)) {
            refs.add(refB)
        }
        addImageRef(transition.id, cell)
        addTransitionRef(transition.id, cell)
    }

    /**
     * Same create-or-append, duplicate-skipping pattern as addImageRef, on the transition maps.
     */
    private fun addTransitionRef(layerId: String, layer: ILayer) {
        var ids = transitionIds[layerId]
        if (ids == null) {
            ids = mutableListOf()
            ids.add(layer.id)
            transitionIds[layerId] = ids
        } else {
            if (!ids.contains(layer.id)) {
                ids.add(layer.id)
            }
        }

        var layers = transitionLayers[layerId]
        if (layers == null) {
            layers = mutableListOf()
            layers.add(layer)
            transitionLayers[layerId] = layers
        } else {
            if (!layers.contains(layer)) {
                layers.add(layer)
            }
        }
    }

    companion object {
        val instance = Holder.getInstance()
    }
}
