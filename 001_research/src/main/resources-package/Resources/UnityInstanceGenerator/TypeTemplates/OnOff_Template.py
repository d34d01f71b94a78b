import UnityInstances


class OnOff_Template(UnityInstances.InstanceTemplate):
    pass
