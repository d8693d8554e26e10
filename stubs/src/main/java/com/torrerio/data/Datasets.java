// Stand-in for the torrerio GIS SDK type Datasets: the datasets of one datasource, in creation order.
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

public class Datasets {
    private final Datasource datasource;
    private final List<Dataset> datasets = new ArrayList<Dataset>();

    Datasets(Datasource datasource) {
        this.datasource = datasource;
    }

    public void add(Dataset dataset) {
        datasets.add(dataset);
    }

    public int getCount() {
        return datasets.size();
    }

    public Dataset get(int index) {
        return datasets.get(index);
    }

    public Dataset get(String name) {
        for (Dataset dataset : datasets) {
            if (dataset.getName().equalsIgnoreCase(name)) {
                return dataset;
            }
        }
        return null;
    }

    public boolean contains(String name) {
        return get(name) != null;
    }

    public boolean isAvailableDatasetName(String name) {
        return name != null && !name.isEmpty() && !contains(name);
    }

    /** Creates an empty vector dataset; null when the name is taken. */
    public DatasetVector create(DatasetVectorInfo info) {
        if (!isAvailableDatasetName(info.name)) {
            return null;
        }
        DatasetVector dataset = new DatasetVector(info.name, info.type, datasource);
        datasets.add(dataset);
        return dataset;
    }

    public boolean delete(String name) {
        Dataset dataset = get(name);
        if (dataset == null) {
            return false;
        }
        datasets.remove(dataset);
        dataset.dispose();
        return true;
    }
}
